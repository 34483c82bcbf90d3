/*
 * Picks the process-wide RandomSource at class load: RandomProvider when the recorded SDK level is
 * known and below 34, FallbackRandom otherwise, including when it is null. instance is a single
 * serializable subclass object.
 */
package app.random;

import java.io.Serializable;

import platform.FallbackRandom;
import suppression.util.SharedInstances;

public abstract class RandomFactory {
  public static final SerializableInstance instance = new SerializableInstance();
  public static final RandomSource provider;
  
  static {
    Integer sdkInt = SharedInstances.SdkInfo.sdkInt;
    provider = (sdkInt != null && sdkInt.intValue() < 34) ? 
            (RandomSource) new RandomProvider() : (RandomSource) new FallbackRandom();
  }
  

  public static final class SerializableInstance
    extends RandomFactory
    implements Serializable {
    private SerializableInstance() {}
  }
}
