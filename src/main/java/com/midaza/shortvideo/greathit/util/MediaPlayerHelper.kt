package com.midaza.shortvideo.greathit.util

import android.media.MediaPlayer

/**
 * One player for the whole app.
 */
object MediaPlayerHelper {

    private var player: MediaPlayer? = null

    /**
     * Plays [url] from the start, in place of whatever played before; [onComplete] runs when it
     * ends. With [async] the source is prepared in the background, as a stream needs.
     */
    fun play(url: String, onComplete: () -> Unit, async: Boolean) {
        release()
        player = MediaPlayer().apply {
            setDataSource(url)
            setOnCompletionListener { onComplete() }
            if (async) {
                setOnPreparedListener { it.start() }
                prepareAsync()
            } else {
                prepare()
                start()
            }
        }
    }

    fun pause() {
        player?.takeIf { it.isPlaying }?.pause()
    }

    fun stop() {
        player?.takeIf { it.isPlaying }?.stop()
    }

    fun release() {
        player?.release()
        player = null
    }
}
