package com.fenvilin.uking.entity.model;

import com.fenvilin.uking.entity.BaseEntity;

import java.util.List;

/**
 * Reply with the bank accounts for a transfer and the foreign currencies one may pay in.
 */
public class PayOtherMoney extends BaseEntity {

    private List<TypeBean> type;
    private List<AccountBean> account;

    public List<TypeBean> getType() {
        return type;
    }

    public List<AccountBean> getAccount() {
        return account;
    }

    /**
     * A currency. currency_rate converts an amount in yuan into this currency.
     */
    public static class TypeBean {

        private String zid;
        private String currency_name;
        private double currency_rate;
        private String currency_code;

        public String getZid() {
            return zid;
        }

        public String getCurrency_name() {
            return currency_name;
        }

        public double getCurrency_rate() {
            return currency_rate;
        }

        public String getCurrency_code() {
            return currency_code;
        }
    }

    /**
     * A bank account to transfer to.
     */
    public static class AccountBean {

        private String account_name;
        private String account_number;
        private String account_owner;

        public String getAccount_name() {
            return account_name;
        }

        public String getAccount_number() {
            return account_number;
        }

        public String getAccount_owner() {
            return account_owner;
        }
    }
}
