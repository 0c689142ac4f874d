/*
 * Stand-in for the JDK 8 class sun.audio.AudioStream, which later JDKs dropped: it reads the
 * stream as a sound through javax.sound.sampled, so a file that is not a sound fails as before.
 */
package sun.audio;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.InputStream;

import javax.sound.sampled.AudioSystem;

public class AudioStream extends FilterInputStream {

	public AudioStream(InputStream in) throws Exception {
		super(AudioSystem.getAudioInputStream(new BufferedInputStream(in)));
	}
}
