/*
 * Wraps the user's wallet: a completion code, a reason message and a DataBean holding one account
 * with a balance and an income, both in yuan. Only the DataBean and its account part are
 * Serializable, not this envelope. The classes only hold values and do no arithmetic.
 */
package io.dcloud.glzhtc.user.entity;

import java.io.Serializable;

/**
 * The user's wallet.
 */
public class WalletInfoBean {

    private int completeCode;
    private String reasonMessage;
    private DataBean data;

    public int getCompleteCode() {
        return completeCode;
    }

    public void setCompleteCode(int completeCode) {
        this.completeCode = completeCode;
    }

    public String getReasonMessage() {
        return reasonMessage;
    }

    public void setReasonMessage(String reasonMessage) {
        this.reasonMessage = reasonMessage;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * It travels in an Intent under "moneyInfo", so it and its part are Serializable.
     */
    public static class DataBean implements Serializable {

        /**
         * Null until set, and DataBean creates no default account, so check it before reading the
         * balance.
         */
        private CarUserAccountBean carUserAccount;

        public CarUserAccountBean getCarUserAccount() {
            return carUserAccount;
        }

        public void setCarUserAccount(CarUserAccountBean carUserAccount) {
            this.carUserAccount = carUserAccount;
        }

        /**
         * Amounts in yuan.
         */
        public static class CarUserAccountBean implements Serializable {

            /**
             * Doubles in yuan, so a sum such as 0.1 + 0.2 gives 0.30000000000000004. Format to two
             * decimals before displaying.
             */
            private double balance;
            private double income;

            public double getBalance() {
                return balance;
            }

            public void setBalance(double balance) {
                this.balance = balance;
            }

            public double getIncome() {
                return income;
            }

            public void setIncome(double income) {
                this.income = income;
            }
        }
    }
}
