/*
 * Declares nothing of its own beyond what SCSearchParamRequest provides.
 */
package com.cjj.sungocar.data.request;

public class SCConversationsRequest extends SCSearchParamRequest {
}
