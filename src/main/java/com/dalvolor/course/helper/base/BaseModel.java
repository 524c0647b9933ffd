/*
 * Empty marker interface that gives model classes a shared type; it declares no methods.
 */
package com.dalvolor.course.helper.base;

public interface BaseModel {
}
