/*
 * What an uploaded picture belongs to; set on each PicStorage before it is uploaded.
 */
package com.ixradex.model.enums;

public enum EnumUploadPicType {
    Feedback
}
