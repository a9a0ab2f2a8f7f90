package hec.dataui.tx;

/**
 * Hands out the store-thread factory that validation sources share.
 */
public class ValidationStoreThreadFactoryProvider
{
    /**
     * One factory for the whole program: every caller gets the same instance.
     */
    private static IValidationStoreThreadFactory factory = new ValidationStoreThreadFactory();

    public static IValidationStoreThreadFactory getValidationStoreThreadFactory()
    {
        return factory;
    }
}
