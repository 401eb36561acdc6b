package com.google.zxing.pdf417.a;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.j;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * This class attempts to find the corners of a barcode in a black and white bit matrix. It assumes
 * that the entire barcode is rectangular. It will return a series of row candidates with left and
 * right corners of the barcode.
 */
public final class a_2 {

  // destination indexes in the vertices array for the edges of the first and the second pattern
  private static final int[] a = {0, 4, 1, 5};
  private static final int[] b = {6, 2, 7, 3};
  // the first and the second pattern searched for in each row
  private static final int[] c = {8, 1, 1, 1, 1, 1, 1, 3};
  private static final int[] d = {7, 1, 1, 3, 1, 1, 1, 2, 1};

  /**
   * Detects PDF417 codes in an image. Checks 0&deg; and 180&deg; rotation.
   *
   * @param image barcode image to decode
   * @param hints optional hints to detector
   * @param multiple if true, then the image is searched for multiple codes. If false, then the
   * first code is returned in the result.
   * @return the searched bit matrix together with the vertices found in it
   */
  public static b a(com.google.zxing.b image, Map<DecodeHintType, ?> hints, boolean multiple)
      throws NotFoundException {
    // Fetch the 1 bit matrix once up front.
    com.google.zxing.common.b bitMatrix = image.c();

    // Try to find the vertices assuming the image is upright.
    List<j[]> barcodeCoordinates = a(multiple, bitMatrix);
    if (barcodeCoordinates.isEmpty()) {
      // Maybe the image is rotated 180 degrees?
      bitMatrix = bitMatrix.h();
      bitMatrix.b();
      barcodeCoordinates = a(multiple, bitMatrix);
    }
    return new b(bitMatrix, barcodeCoordinates);
  }


  private static List<j[]> a(boolean multiple, com.google.zxing.common.b bitMatrix) {
    List<j[]> barcodeCoordinates = new ArrayList<>();
    boolean foundBarcodeInRow = false;
    int startColumn = 0;
    int row = 0;
    while (row < bitMatrix.g()) {
      j[] vertices = a(bitMatrix, row, startColumn);
      if (vertices[0] == null && vertices[3] == null) {
        if (!foundBarcodeInRow) {
          break;
        }
        // nothing more found in this row, continue below the lowest barcode found so far
        for (j[] barcodeCoordinate : barcodeCoordinates) {
          if (barcodeCoordinate[1] != null) {
            row = (int) Math.max(row, barcodeCoordinate[1].b());
          }
          if (barcodeCoordinate[3] != null) {
            row = Math.max(row, (int) barcodeCoordinate[3].b());
          }
        }
        startColumn = 0;
        row += 5;
        foundBarcodeInRow = false;
        continue;
      }
      barcodeCoordinates.add(vertices);
      if (!multiple) {
        break;
      }
      foundBarcodeInRow = true;
      // if we didn't find a right row indicator column, then continue the search for the next barcode after the
      // start pattern of the barcode just found.
      if (vertices[2] != null) {
        startColumn = (int) vertices[2].a();
        row = (int) vertices[2].b();
      } else {
        startColumn = (int) vertices[4].a();
        row = (int) vertices[4].b();
      }
    }
    return barcodeCoordinates;
  }

  /**
   * Locate the vertices and the codewords area of a black blob using the two
   * patterns as locators.
   *
   * @param matrix the scanned barcode image.
   * @return an array of eight vertices
   */
  private static j[] a(com.google.zxing.common.b matrix, int startRow, int startColumn) {
    int height = matrix.g();
    int width = matrix.f();

    j[] result = new j[8];
    a(result, a(matrix, height, width, startRow, startColumn, c), a);

    if (result[4] != null) {
      startColumn = (int) result[4].a();
      startRow = (int) result[4].b();
    }
    a(result, a(matrix, height, width, startRow, startColumn, d), b);
    return result;
  }

  private static void a(j[] result, j[] tmpResult, int[] destinationIndexes) {
    for (int i = 0; i < destinationIndexes.length; i++) {
      result[destinationIndexes[i]] = tmpResult[i];
    }
  }

  private static j[] a(com.google.zxing.common.b matrix, int height, int width,
                                              int foundPatternRow, int startColumn, int[] pattern) {
    j[] result = new j[4];
    int[] counters = new int[pattern.length];
    boolean found = false;
    // look for the first row in steps of 5 rows
    for (; foundPatternRow < height; foundPatternRow += 5) {
      int[] loc = a(matrix, startColumn, foundPatternRow, width, false, pattern, counters);
      if (loc != null) {
        // scan up
        while (foundPatternRow > 0) {
          foundPatternRow--;
          int[] previousRowLoc = a(matrix, startColumn, foundPatternRow, width, false, pattern, counters);
          if (previousRowLoc != null) {
            loc = previousRowLoc;
          } else {
            foundPatternRow++;
            break;
          }
        }
        result[0] = new j(loc[0], foundPatternRow);
        result[1] = new j(loc[1], foundPatternRow);
        found = true;
        break;
      }
    }
    int row = foundPatternRow + 1;
    // look down
    if (found) {
      int skippedRowCount = 0;
      int[] previousRowLoc = {(int) result[0].a(), (int) result[1].a()};
      //Now find the bottom left barcode vertex.
      for (; row < height; row++) {
        int[] loc = a(matrix, previousRowLoc[0], row, width, false, pattern, counters);
        if (loc != null &&  Math.abs(previousRowLoc[0] - loc[0]) < 5 && Math.abs(previousRowLoc[1] - loc[1]) < 5) {
          previousRowLoc = loc;
          skippedRowCount = 0;
        } else {
          if (skippedRowCount > 25) {
            break;
          } else {
            skippedRowCount++;
          }
        }
      }
      row = row-skippedRowCount-1;
      result[2] = new j(previousRowLoc[0], row);
      result[3] = new j(previousRowLoc[1], row);
    }
    // a barcode must be at least 10 rows high
    if (row - foundPatternRow < 10) {
      for(int i = 0; i < 4; i++) {
        result[i] = null;  // Cannot agree, set to null
      }
    }
    return result;
  }

  private static int[] a(com.google.zxing.common.b matrix, int startX, int y,
      int width, boolean leftToRight, int[] pattern, int[] counters) {
    final int patternLength = pattern.length;
    Arrays.fill(counters, 0, counters.length, 0);

    int counterPosition = 0;
    // Step back over at most 3 set pixels before the start column
    int searchPixel = 0;
    while (matrix.a(startX, y) && startX > 0 && searchPixel < 3) {
      startX--;
      searchPixel++;
    }
    int patternStart = startX;
    float patternMatchVariance;
    int x = startX;
    // count the runs of alternating pixels and compare the last ones with the pattern
    for (; x < width; x++) {
      boolean pixel = matrix.a(x, y);
      if (pixel ^ leftToRight) {
        counters[counterPosition]++;
      } else {
        if (counterPosition == patternLength - 1) {
          patternMatchVariance = a(counters, pattern, 0.8f);
          if (patternMatchVariance < 0.42f) {
            return new int[]{patternStart, x};
          }
          patternStart = patternStart + counters[0] + counters[1];
          System.arraycopy(counters, 2, counters, 0, patternLength - 2);
          counters[patternLength - 2] = 0;
          counters[patternLength - 1] = 0;
          counterPosition--;
        } else {
          counterPosition++;
        }
        counters[counterPosition] = 1;
        leftToRight = !leftToRight;
      }
    }
    if (counterPosition == patternLength - 1) {
      patternMatchVariance = a(counters, pattern, 0.8f);
      if (patternMatchVariance < 0.42f) {
        return new int[]{patternStart, x - 1};
      }
    }
    return null;
  }

  /**
   * Determines how closely a set of observed counts of runs of black/white
   * values matches a given target pattern.
   *
   * @param counter observed counters
   * @param pattern expected pattern
   * @param maxIndividual The most any counter can differ, relative to the unit bar width, before we give up
   * @return total variance between counters and pattern compared to the sum of the counters
   */
  private static float a(int[] counter, int[] pattern, float maxIndividual) {
    int total = 0;
    float error = Float.POSITIVE_INFINITY;
    int length = counter.length;
    int patternLength = 0;

    for (int i = 0; i < length; i++) {
      total += counter[i];
      patternLength += pattern[i];
    }
    if (total < patternLength) return error;

    float unitBarWidth = (float) total / patternLength;
    maxIndividual = maxIndividual * unitBarWidth;

    float totalVariance = 0;
    for (int i = 0; i < length; i++) {
      int observed = counter[i];
      float expected = pattern[i] * unitBarWidth;
      float dif = observed > expected ? observed - expected : expected - observed;
      if (dif > maxIndividual) return error;
      totalVariance += dif;
    }
    return totalVariance / total;
  }

}
