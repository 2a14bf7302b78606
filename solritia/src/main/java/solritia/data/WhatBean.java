/*
 * Keeps the words of one action as plain strings: its type, verb, object, negation and connector.
 * It also holds a raw list of action types and four nested beans for grade, benefits, risks and
 * balance. The nested beans have getters but no setters, so callers fill them in place, as in
 * b.getGrade().setGrade("B").
 */
package solritia.data;

import java.util.List;

/**
 * One action. Its grade, benefits, risks and balance beans are created with it, so the report
 * and the XML can read them.
 */
public class WhatBean {
    private String actionType;
    private String verbWord;
    private String doWhat;
    private String negation;
    private String connector;
    /**
     * Raw List, so its element type is not checked here; it stays null until setActionTypeList is
     * called.
     */
    private List actionTypeList;
    /**
     * Created with the bean and never replaced, so every getGrade call on one WhatBean returns the
     * same object, and values set through it persist.
     */
    private ClassifyBean grade = new ClassifyBean();
    private BenefitsBean benefits = new BenefitsBean();
    private RisksBean risks = new RisksBean();
    private BalanceBean balance = new BalanceBean();

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getVerbWord() {
        return verbWord;
    }

    public void setVerbWord(String verbWord) {
        this.verbWord = verbWord;
    }

    public String getDoWhat() {
        return doWhat;
    }

    public void setDoWhat(String doWhat) {
        this.doWhat = doWhat;
    }

    public String getNegation() {
        return negation;
    }

    public void setNegation(String negation) {
        this.negation = negation;
    }

    public String getConnector() {
        return connector;
    }

    public void setConnector(String connector) {
        this.connector = connector;
    }

    public List getActionTypeList() {
        return actionTypeList;
    }

    public void setActionTypeList(List actionTypeList) {
        this.actionTypeList = actionTypeList;
    }

    public ClassifyBean getGrade() {
        return grade;
    }

    public BenefitsBean getBenefits() {
        return benefits;
    }

    public RisksBean getRisks() {
        return risks;
    }

    public BalanceBean getBalance() {
        return balance;
    }
}
