/*
 * Holds one mutable risks string behind a getter and setter.
 */
package solritia.data;

public class RisksBean {
    private String risks;

    public String getRisks() {
        return risks;
    }

    public void setRisks(String risks) {
        this.risks = risks;
    }
}
