// Stand-in for the data library's quality flags of a data set: one int per value, the top bit marking a protected value.
package hec.data.tx;

import java.io.Serializable;

public class QualityTx implements Serializable
{
  public static final int PROTECTED = 0x80000000;
  private final int[] _quality;

  public QualityTx(int[] quality) { _quality = quality; }

  public int[] getQuality() { return _quality; }

  public int getQuality(int i) { return _quality[i]; }

  public void setQuality(int i, int quality) { _quality[i] = quality; }
}
