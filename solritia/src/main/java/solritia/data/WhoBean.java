/*
 * Holds one string naming who the action is for.
 */
package solritia.data;

public class WhoBean {
    private String who;

    public String getWho() {
        return who;
    }

    public void setWho(String who) {
        this.who = who;
    }
}
