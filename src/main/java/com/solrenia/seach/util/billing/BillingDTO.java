/*
 * Holds one purchase record as a plain object whose public fields map to JSON keys through Gson's
 * SerializedName annotations, so some wire names, such as isOrganic and isIncludeFreeSub, differ
 * from the Java field names. Each new instance fills channel and packageName with fixed strings
 * and reads devId, insSource and organic from DeviceUtils and AppConfig once, at construction. The
 * purchase fields stay unset until a caller assigns them. The getters and setters only read and
 * write these fields, with no checks or derived values.
 */
package com.solrenia.seach.util.billing;

import com.blankj.utilcode.util.DeviceUtils;
import com.google.gson.annotations.SerializedName;
import com.solrenia.seach.config.AppConfig;

import java.math.BigDecimal;

/**
 * Object fields such as includeFreeSub, productPrice, totalAmount and totalOrderCount stay null
 * until set, and a default Gson instance leaves null fields out of its output; the primitives
 * purchaseTime and organic are written even when never set.
 */
public class BillingDTO {

    /**
     * 渠道
     */
    @SerializedName("channel")
    public String channel = "G_RestoreData";

    /**
     * 包名
     */
    @SerializedName("packageName")
    public String packageName = "com.game.recycle.bin.restore.data";

    /**
     * 订单token
     */
    @SerializedName("purchaseToken")
    public String purchaseToken;

    /**
     * sign
     */
    @SerializedName("sign")
    public String sign;

    /**
     * 设备ID
     */
    @SerializedName("devId")
    public String devId = DeviceUtils.getUniqueDeviceId();
    /**
     * 应用来源
     */
    @SerializedName("insSource")
    public String insSource = AppConfig.getInstallSource();

    /**
     * 是否有机
     */
    @SerializedName("isOrganic")
    public boolean organic = !AppConfig.isNonOrganic();

    /**
     * 产品ID
     */
    @SerializedName("productId")
    public String productId;

    /**
     * 产品的类型
     */
    @SerializedName("productType")
    public String productType;

    /**
     * 是否包含免费订阅
     */
    @SerializedName("isIncludeFreeSub")
    public Boolean includeFreeSub;

    /**
     * 产品的价格
     */
    @SerializedName("productPrice")
    public BigDecimal productPrice;

    /**
     * 总金额
     */
    @SerializedName("totalAmount")
    public BigDecimal totalAmount;

    /**
     * 订单购买的时间
     */
    @SerializedName("purchaseTime")
    public long purchaseTime;

    /**
     * order总数
     */
    @SerializedName("totalOrderCount")
    public Integer totalOrderCount;

    /**
     * 最新的order
     */
    @SerializedName("latestOrderId")
    public String latestOrderId;

    /**
     * Returns the fixed default channel unless setChannel has replaced it.
     */
    public String getChannel()
    {
        return this.channel;
    }

    /**
     * Returns the device ID captured when this object was built, not a fresh lookup, unless
     * setDevId replaced it.
     */
    public String getDevId()
    {
        return this.devId;
    }

    public String getInsSource()
    {
        return this.insSource;
    }

    public String getLatestOrderId()
    {
        return this.latestOrderId;
    }

    public String getPackageName()
    {
        return this.packageName;
    }

    public String getProductId()
    {
        return this.productId;
    }

    public BigDecimal getProductPrice()
    {
        return this.productPrice;
    }

    public String getProductType()
    {
        return this.productType;
    }

    /**
     * An unset record reports 0 here rather than null, because the field is a primitive long.
     */
    public long getPurchaseTime()
    {
        return this.purchaseTime;
    }

    public String getPurchaseToken()
    {
        return this.purchaseToken;
    }

    public String getSign()
    {
        return this.sign;
    }

    public BigDecimal getTotalAmount()
    {
        return this.totalAmount;
    }

    /**
     * Returns null, not 0, when no count was set, so a caller that unboxes it to int must check
     * for null first.
     */
    public Integer getTotalOrderCount()
    {
        return this.totalOrderCount;
    }

    /**
     * Returns null, not false, when never set, so unboxing it to boolean without a check throws a
     * NullPointerException.
     */
    public Boolean getIncludeFreeSub()
    {
        return this.includeFreeSub;
    }

    /**
     * Holds the negation of AppConfig.isNonOrganic() as read at construction; later changes in
     * AppConfig are not seen here.
     */
    public boolean isOrganic()
    {
        return this.organic;
    }

    public void setChannel(String channel)
    {
        this.channel = channel;
    }

    public void setDevId(String devId)
    {
        this.devId = devId;
    }

    public void setIncludeFreeSub(Boolean includeFreeSub)
    {
        this.includeFreeSub = includeFreeSub;
    }

    public void setInsSource(String insSource)
    {
        this.insSource = insSource;
    }

    public void setLatestOrderId(String latestOrderId)
    {
        this.latestOrderId = latestOrderId;
    }

    /**
     * Replaces the organic flag derived at construction; the value is still serialized under the
     * key isOrganic.
     */
    public void setOrganic(boolean organic)
    {
        this.organic = organic;
    }

    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    public void setProductId(String productId)
    {
        this.productId = productId;
    }

    public void setProductPrice(BigDecimal productPrice)
    {
        this.productPrice = productPrice;
    }

    public void setProductType(String productType)
    {
        this.productType = productType;
    }

    /**
     * Stores the value as given, with no unit conversion, so the caller decides what the number
     * means.
     */
    public void setPurchaseTime(long purchaseTime)
    {
        this.purchaseTime = purchaseTime;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalOrderCount(Integer totalOrderCount) {
        this.totalOrderCount = totalOrderCount;
    }
}
