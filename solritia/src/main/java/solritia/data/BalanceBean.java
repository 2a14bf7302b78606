/*
 * Holds one mutable balance string behind a getter and setter.
 */
package solritia.data;

public class BalanceBean {
    private String balance;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
