/*
 * Declares nothing itself; the methods inherited from ResourceModel fulfil the detail contract.
 */
package com.dalvolor.course.helper.mvp.model;

import com.dalvolor.course.helper.mvp.contract.ResourceDetailContract;

public class ResourceDetailModel extends ResourceModel implements ResourceDetailContract.Model{

}
