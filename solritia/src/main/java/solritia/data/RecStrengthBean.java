/*
 * Holds one recommendation-strength string behind a plain getter and setter.
 */
package solritia.data;

public class RecStrengthBean {
    private String recStrength;

    public String getRecStrength() {
        return recStrength;
    }

    public void setRecStrength(String recStrength) {
        this.recStrength = recStrength;
    }
}
