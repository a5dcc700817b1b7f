package com.gprinter;

public final class R {

  private R() {
  }
}
