/*
 * Callbacks the host hears about the recorder view, recording, the face camera, uploads keyed by
 * video id, thumbnails and the account. The test invokes each one by reflection and expects its
 * name and arguments to reach the engine.
 */
package com.galvera.Galvera;

public interface IGalveraListener {
	void onGalveraShown();
	void onGalveraHidden();
	void onGalveraReadyForRecording(int enabled);
	void onGalveraRecordingStarted();
	void onGalveraRecordingStopped();
	void onGalveraFaceCamSessionStarted();
	void onGalveraFaceCamRecordingPermission(int granted);
	void onGalveraFaceCamSessionStopped();
	void onGalveraUploadDidStart(int videoId);
	void onGalveraUploadDidProgress(int videoId, double progress);
	void onGalveraUploadDidComplete(int videoId);
	void onGalveraThumbnailReadyAtFilePath(String thumbnailFilename);
	void onGalveraThumbnailReadyAtTextureId(int textureId, int portraitMode);
	void onGalveraAccountDidChange();
}
