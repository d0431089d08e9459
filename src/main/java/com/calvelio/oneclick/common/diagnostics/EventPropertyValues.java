/*
 * Two enums of fixed property values. Each toString returns its stored lowercase string rather
 * than the constant name, so IdToken prints as id_token and Canceled as canceled.
 */
package com.calvelio.oneclick.common.diagnostics;

public class EventPropertyValues {

    public enum Result {
        Success("success"),
        Error("error"),
        Canceled("canceled");

        private final String mValue;

        Result(String value) {
            mValue = value;
        }

        /**
         * Callers that format a Result get "success", "error" or "canceled", not the capitalised
         * constant name.
         */
        @Override
        public String toString() {
            return mValue;
        }
    }

    public enum FlowType {

        Unknown("unknown"),

        IdToken("id_token"),

        Code("code"),

        Password("password");

        private final String mValue;

        FlowType(String value) {
            mValue = value;
        }

        @Override
        public String toString() {
            return mValue;
        }
    }
}
