package com.dalvolor.course.helper.mvp.model;

import com.dalvolor.course.helper.mvp.contract.AnswerDetailContract;

/**
 * @className AnswerDetailModel
 */
public class AnswerDetailModel extends QuestionAnswerModel implements AnswerDetailContract.Model {
}
