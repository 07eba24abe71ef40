package com.selvolio.pulseforegroundservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.ToneGenerator;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToneGenerator;

@org.robolectric.annotation.Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class PulseLiveRadioToneTest {

  @Test
  public void playsTheToneOfEachCueAndRefusesAnUnknownOne() {
    assertTrue(PulseLiveRadioTone.INSTANCE.play("incomingTransmission"));
    assertTrue(PulseLiveRadioTone.INSTANCE.play("receiverEnd"));
    assertFalse(PulseLiveRadioTone.INSTANCE.play("squelch"));

    List<ShadowToneGenerator.Tone> tones = ShadowToneGenerator.getPlayedTones();
    assertEquals(2, tones.size());
    assertEquals(ToneGenerator.TONE_PROP_ACK, tones.get(0).type());
    assertEquals(110, tones.get(0).duration().toMillis());
    assertEquals(ToneGenerator.TONE_PROP_NACK, tones.get(1).type());
    assertEquals(90, tones.get(1).duration().toMillis());
  }
}
