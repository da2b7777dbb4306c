/*
 * Request with no fields of its own; all of them come from SCSearchParamRequest.
 */
package com.cjj.sungocar.data.request;

public class SCSearchFriendRequest extends SCSearchParamRequest {
}
