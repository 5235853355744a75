package com.oblera.pulse.tracker.environment;

/**
 * Describes the provider (the client and its app) written into every event. Product and product
 * type default to the application id and to the device's app type.
 */
public class ProviderProperties {

    private final String id;
    private final String product;
    private final String productType;
    private final String productTag;

    ProviderProperties(
            ApplicationProperties applicationProperties,
            DeviceProperties deviceProperties,
            String sdrnClientId,
            String product,
            String productType,
            String productTag) {
        // The client id is kept exactly as given, including null.
        this.id = sdrnClientId;
        // A null product falls back to the application id.
        this.product = product != null ? product : applicationProperties.getId();
        // An explicit product type wins; otherwise tablets get "TabletApp" and other devices get
        // "MobileApp".
        this.productType = productType != null
                ? productType
                : deviceProperties.isTablet() ? "TabletApp" : "MobileApp";
        this.productTag = productTag;
    }

    public String getId() {
        return id;
    }

    public String getProduct() {
        return product;
    }

    public String getProductType() {
        return productType;
    }

    public String getProductTag() {
        return productTag;
    }
}
