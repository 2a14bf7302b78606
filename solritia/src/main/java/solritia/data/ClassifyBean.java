/*
 * Holds one grade string, read and written through its getter and setter.
 */
package solritia.data;

public class ClassifyBean {
    private String grade;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }
}
