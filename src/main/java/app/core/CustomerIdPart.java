/*
 * Supplies the customer id validator, whose pattern allows five to thirty-six lowercase letters,
 * digits or underscores.
 */
package app.core;

public final class CustomerIdPart {
    public static final AppResources.DimenIds CUSTOMER_ID = new AppResources.DimenIds("CustomerId", "[0-9a-z_]{5,36}");
}
