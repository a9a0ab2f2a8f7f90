// Stand-in for the data library's failure to build a retrieval template.
package hec.data.tx;

public class DataSetTxTemplateException extends RuntimeException
{
  public DataSetTxTemplateException(String message) { super(message); }
}
