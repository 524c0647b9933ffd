/*
 * Adds no members: every method its contract needs comes from ResourceModel.
 */
package com.dalvolor.course.helper.mvp.model;

import com.dalvolor.course.helper.mvp.contract.ResourceNodeContract;

public class ResouceNodeModel extends ResourceModel implements ResourceNodeContract.Model{

}
