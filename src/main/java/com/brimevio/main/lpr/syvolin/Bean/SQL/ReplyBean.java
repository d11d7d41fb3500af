/*
 * Holds one auto-reply rule as a row of the reply table: the reply text plus the list of rule
 * strings that trigger it. ReplyBeanSqlUtil reads the fields directly and converts rule_list to
 * and from JSON text.
 */
package com.brimevio.main.lpr.syvolin.Bean.SQL;

import java.util.List;

/**
 * 一条自动回复规则：replyText 是回复的文字，rule_list 是触发它的规则。
 */
public class ReplyBean {
    /**
     * Null until the bean has been saved and read back; then it is the row's autoincrement key.
     */
    Long id;
    String replyID;
    String replyType;
    String replyText;
    /**
     * Stored in a single TEXT column as a JSON array, for example ["hi","hello"].
     */
    List<String> rule_list;
    String remark1;
    String remark2;
    String remark3;
    int sortNum;
    String remark4;
    String time;
    boolean isCheck;

    public ReplyBean(Long id, String replyID, String replyType, String replyText, List<String> rule_list, String remark1, String remark2, String remark3, int sortNum, String remark4, String time, boolean isCheck) {
        this.id = id;
        this.replyID = replyID;
        this.replyType = replyType;
        this.replyText = replyText;
        this.rule_list = rule_list;
        this.remark1 = remark1;
        this.remark2 = remark2;
        this.remark3 = remark3;
        this.sortNum = sortNum;
        this.remark4 = remark4;
        this.time = time;
        this.isCheck = isCheck;
    }

    public String getReplyID() {
        return replyID;
    }

    public String getReplyText() {
        return replyText;
    }

    public void setReplyText(String replyText) {
        this.replyText = replyText;
    }

    /**
     * Returns the field itself, so changes to the returned list show up in this bean.
     */
    public List<String> getRule_list() {
        return rule_list;
    }

    public void setRule_list(List<String> rule_list) {
        this.rule_list = rule_list;
    }
}
