/*
 * Holds one mutable benefits string behind a getter and setter.
 */
package solritia.data;

public class BenefitsBean {
    private String benefits;

    public String getBenefits() {
        return benefits;
    }

    public void setBenefits(String benefits) {
        this.benefits = benefits;
    }
}
