/*
 * Holds one stored recognition result as a row of the question table. QuestionBeanSqlUtil reads
 * and writes the fields directly, in the same order as the table's columns.
 */
package com.brimevio.main.lpr.syvolin.Bean.SQL;

/**
 * 一条识别结果：questionName 是用户填的描述，questionText 是识别的文字，questionImg 是图片路径。
 */
public class QuestionBean {
    /**
     * Null for a bean that has not been saved yet; when a bean is read back, it holds the row's
     * autoincrement key.
     */
    Long id;
    String questionID;
    String questionType;
    String questionName;
    String questionText;
    String questionImg;
    String remark1;
    String remark2;
    int sortNum;
    String remark3;
    String time;
    /**
     * Written to the table as 1 or 0 and read back as true only when the column equals 1.
     */
    boolean isCheck;

    public QuestionBean(Long id, String questionID, String questionType, String questionName, String questionText, String questionImg, String remark1, String remark2, int sortNum, String remark3, String time, boolean isCheck) {
        this.id = id;
        this.questionID = questionID;
        this.questionType = questionType;
        this.questionName = questionName;
        this.questionText = questionText;
        this.questionImg = questionImg;
        this.remark1 = remark1;
        this.remark2 = remark2;
        this.sortNum = sortNum;
        this.remark3 = remark3;
        this.time = time;
        this.isCheck = isCheck;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }
}
