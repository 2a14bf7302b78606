/*
 * Holds one deontic string behind a plain getter and setter.
 */
package solritia.data;

public class DeonticBean {
    private String deontic;

    public String getDeontic() {
        return deontic;
    }

    public void setDeontic(String deontic) {
        this.deontic = deontic;
    }
}
