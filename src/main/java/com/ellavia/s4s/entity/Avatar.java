/*
 * Holds one face entry read by Gson from keys face_id, face_url and doubi; doubi is an Integer and
 * stays null when the key is absent, while faceId defaults to 0.
 */
package com.ellavia.s4s.entity;

import com.google.gson.annotations.SerializedName;

public class Avatar {
	@SerializedName("face_id")
	private int faceId;
	@SerializedName("face_url")
	private String faceUrl;
	@SerializedName("doubi")
	private Integer doubi;

	public int getFaceId() {
		return faceId;
	}

	public void setFaceId(int faceId) {
		this.faceId = faceId;
	}

	public String getFaceUrl() {
		return faceUrl;
	}

	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}

	public Integer getDoubi() {
		return doubi;
	}

	public void setDoubi(Integer doubi) {
		this.doubi = doubi;
	}
}
