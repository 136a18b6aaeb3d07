/*
 * Shared identifiers for the local media stream and its audio and video tracks, plus capture size
 * and frame rate.
 */
package com.allevio.webrtc.constants

internal const val LOCAL_AUDIO_TRACK_ID = "local_audio_track_id"

internal const val LOCAL_STREAM_ID = "local_stream_id"

internal const val LOCAL_VIDEO_TRACK_ID = "local_video_track_id"

internal const val VIDEO_RESOLUTION_WIDTH = 1280

internal const val VIDEO_RESOLUTION_HEIGHT = 720

internal const val FPS = 60
