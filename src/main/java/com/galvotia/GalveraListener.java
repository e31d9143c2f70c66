/*
 * Relays the Galvera events (shown and hidden, recording, face-cam sessions, uploads, thumbnails
 * and account changes) into native code, each through one static counterpart.
 */
package com.galvotia;

import com.galvera.Galvera.IGalveraListener;

/**
 * Forwards each Galvera callback to a static native method of the same name. It passes this
 * instance so the native side can tell which listener fired.
 */
public class GalveraListener implements IGalveraListener
{
	public void onGalveraShown()
	{
        // This is not recursion: Java selects the static native overload by its extra
        // GalveraListener parameter, and every method below follows the same pattern, so native
        // names must keep these exact signatures.
        onGalveraShown(this);
	}
    private static native void onGalveraShown(GalveraListener self);
	
	public void onGalveraHidden()
	{
        onGalveraHidden(this);
	}
    private static native void onGalveraHidden(GalveraListener self);
	
	public void onGalveraReadyForRecording(int enabled)
	{
        // The flag stays an int and is passed on unchanged; nothing is interpreted on the Java
        // side.
        onGalveraReadyForRecording(this, enabled);
	}
    private static native void onGalveraReadyForRecording(GalveraListener self, int enabled);
	
	public void onGalveraRecordingStarted()
	{
        onGalveraRecordingStarted(this);
	}
    private static native void onGalveraRecordingStarted(GalveraListener self);
	
	public void onGalveraRecordingStopped()
	{
        onGalveraRecordingStopped(this);
	}
    private static native void onGalveraRecordingStopped(GalveraListener self);
	
	public void onGalveraFaceCamSessionStarted()
	{
        onGalveraFaceCamSessionStarted(this);
	}
    private static native void onGalveraFaceCamSessionStarted(GalveraListener self);
	
	public void onGalveraFaceCamRecordingPermission(int granted)
	{
        onGalveraFaceCamRecordingPermission(this, granted);
	}
    private static native void onGalveraFaceCamRecordingPermission(GalveraListener self, int granted);
	
	public void onGalveraFaceCamSessionStopped()
	{
        onGalveraFaceCamSessionStopped(this);
	}
    private static native void onGalveraFaceCamSessionStopped(GalveraListener self);
	
	public void onGalveraUploadDidStart(int videoId)
	{
        // videoId ties the start, progress and completion calls of one upload together on the
        // native side.
        onGalveraUploadDidStart(this, videoId);
	}
    private static native void onGalveraUploadDidStart(GalveraListener self, int videoId);
	
	public void onGalveraUploadDidProgress(int videoId, double progress)
	{
        // progress is forwarded exactly as received, with no scaling or clamping.
        onGalveraUploadDidProgress(this, videoId, progress);
	}
    private static native void onGalveraUploadDidProgress(GalveraListener self, int videoId, double progress);
	
	public void onGalveraUploadDidComplete(int videoId)
	{
        onGalveraUploadDidComplete(this, videoId);
	}
    private static native void onGalveraUploadDidComplete(GalveraListener self, int videoId);
	
	public void onGalveraThumbnailReadyAtFilePath(String thumbnailFilename)
	{
        // The thumbnail is reported either as a file path here or as a texture id below.
        onGalveraThumbnailReadyAtFilePath(this, thumbnailFilename);
	}
    private static native void onGalveraThumbnailReadyAtFilePath(GalveraListener self, String thumbnailFilename);
	
	public void onGalveraThumbnailReadyAtTextureId(int textureId, int portraitMode)
	{
        // portraitMode is an int flag passed through as it arrives.
        onGalveraThumbnailReadyAtTextureId(this, textureId, portraitMode);
	}
    private static native void onGalveraThumbnailReadyAtTextureId(GalveraListener self, int textureId, int portraitMode);
	
	public void onGalveraAccountDidChange()
	{
        // Carries no data; the native side must query for the new account state itself.
        onGalveraAccountDidChange(this);
	}
    private static native void onGalveraAccountDidChange(GalveraListener self);
}
