/*
 * Describes face authentication settings: a blink option, a challenge duration and a gesture list,
 * each keyed for JSON. isEmpty reports whether none of them were set. EMPTY is one shared instance
 * that always reports empty.
 */
package com.selrelix.didm_auth.common.config.payload.response.faceid;

import java.util.List;

import serialization.JsonKey;

public class Authentication {

  @JsonKey("blink")
  private Blink blink;

  @JsonKey("challengeDuration")
  private int challengeDuration;

  @JsonKey("gestures")
  private List<Gesture> gestures;

  /**
   * This anonymous subclass overrides isEmpty, so it reports empty even if its setters are called.
   * Because it is shared, such calls would be seen by every user.
   */
  public static final Authentication EMPTY = new Authentication() {
    @Override
    public boolean isEmpty() {
      return true;
    }
  };

  public Blink getBlink() {
    return blink;
  }

  public int getChallengeDuration() {
    return challengeDuration;
  }

  public List<Gesture> getGestures() {
    return gestures;
  }

  /**
   * Returns true only when all three fields hold defaults. For example, challengeDuration 5 gives
   * false. An empty gesture list is not null, so it also gives false.
   */
  public boolean isEmpty() {
    return (this.getGestures() == null)
        && (this.getChallengeDuration() == 0)
        && (this.getBlink() == null);
  }

  public void setBlink(Blink blink) {
    this.blink = blink;
  }

  public void setChallengeDuration(int challengeDuration) {
    this.challengeDuration = challengeDuration;
  }

  public void setGestures(List<Gesture> gestures) {
    this.gestures = gestures;
  }
}
