/*
 * Plain data holder for a lock's code, description and generation date, filled by Gson by field
 * name; each setter returns this so calls can be chained.
 */
package net.teldalix.did.face_auth.model;

@SuppressWarnings({"unused", "WeakerAccess"})
public class GlobalLock {

  private int code;

  private String description;

  // Held as a long; this class applies no unit or conversion.
  private long generationDate;

  public int getCode() {
    return code;
  }

  public String getDescription() {
    return description;
  }

  public long getGenerationDate() {
    return generationDate;
  }

  public GlobalLock setCode(int code) {
    this.code = code;
    return this;
  }

  public GlobalLock setDescription(String description) {
    this.description = description;
    return this;
  }

  public GlobalLock setGenerationDate(long generationDate) {
    this.generationDate = generationDate;
    return this;
  }
}
