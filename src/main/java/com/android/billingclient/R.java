package com.android.billingclient;

public final class R {

    public static final class raw {
        public static final int com_android_billingclient_heterodyne_info = 2131820546;
        public static final int com_android_billingclient_registration_info = 2131820547;

        private raw() {
        }
    }

    public static final class xml {
        public static final int com_android_billingclient_phenotype = 2132082688;

        private xml() {
        }
    }
}
