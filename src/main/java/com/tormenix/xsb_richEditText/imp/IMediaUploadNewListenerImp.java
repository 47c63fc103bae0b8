package com.tormenix.xsb_richEditText.imp;

import com.pribevan.xsb_uploader_media.IMediaUploadNewListener;

/**
 * The editor's base for hearing a media upload run (MediaUploader.k).
 */
public abstract class IMediaUploadNewListenerImp implements IMediaUploadNewListener {
}
