/*
 * Holds four strings matched by Gson key. Unlike its sibling entities, it has no Jackson root name
 * or unknown-key setting.
 */
package com.calbelio.sdk.bean.pay;

import com.google.gson.annotations.SerializedName;

public class XJZFBZFEntity {
        @SerializedName("referer")
         public String referer;
        @SerializedName("mweb_url")
         public String mwebUrl;
        @SerializedName("prepay_id")
        public String  prepayId;
        @SerializedName("trade_type")
        public String  tradeType;
}
