/*
 * Immutable JS bridge settings made from a mutable builder: callers chain the builder's setters,
 * then build() copies the three values into final fields, so later builder changes leave configs
 * already built untouched.
 */
package com.ixtavio.cmn.biz.web.js.config;

/** The config of a page's JS bridge: its name, whether it answers the page, and its signature. */
public final class WebJsConfigBuilder {

    public final String name;
    public final boolean enabled;
    public final String sign;

    private WebJsConfigBuilder(WebJsParamBuilder builder) {
        name = builder.name;
        enabled = builder.enabled;
        sign = builder.sign;
    }

    public static final class WebJsParamBuilder {
        private String name;
        /**
         * Starts false; only enable() sets it, and nothing turns it back off.
         */
        private boolean enabled;
        private String sign;

        public WebJsParamBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public WebJsParamBuilder enable() {
            enabled = true;
            return this;
        }

        public WebJsParamBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        /**
         * Fields never set stay null for name and sign, and false for enabled.
         */
        public WebJsConfigBuilder build() {
            return new WebJsConfigBuilder(this);
        }
    }
}
