package hec.dataui.tx;

/**
 * Hands out the store-thread factory that validation sources share; a host may set its own.
 */
public class w
{
    private static IValidationStoreThreadFactory factory = new ValidationStoreThreadFactory();

    public static IValidationStoreThreadFactory getValidationStoreThreadFactory()
    {
        return factory;
    }

    public static void setValidationStoreThreadFactory( IValidationStoreThreadFactory f )
    {
        factory = f;
    }
}
