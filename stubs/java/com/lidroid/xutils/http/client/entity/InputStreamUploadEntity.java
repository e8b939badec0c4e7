// Stand-in for xUtils 2.x InputStreamUploadEntity: small working replacement, written from the callers.
package com.lidroid.xutils.http.client.entity;

import java.io.InputStream;

import org.apache.http.entity.InputStreamEntity;

/** A raw request body read once from a stream of known length (the avatar upload). */
public class InputStreamUploadEntity extends InputStreamEntity {

	public InputStreamUploadEntity(InputStream inputStream, long length) {
		super(inputStream, length);
		setContentType("application/octet-stream");
	}
}
