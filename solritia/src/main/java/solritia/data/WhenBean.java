/*
 * Holds one condition string and the connector that joins it to the next condition; both stay null
 * until set.
 */
package solritia.data;

public class WhenBean {
    private String uwc;
    private String connector;

    public String getUwc() {
        return uwc;
    }

    public void setUwc(String uwc) {
        this.uwc = uwc;
    }

    public String getConnector() {
        return connector;
    }

    public void setConnector(String connector) {
        this.connector = connector;
    }
}
