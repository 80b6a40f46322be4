/*
 * Holds one x-axis label and up to fifteen float values for a single bar group of a chart. A
 * caller builds it once through the constructor and reads it back through the getters. No setters
 * are shown, so the values do not change after construction.
 */
package com.syriria.nl100.mychart;

public class DoubleBarEntity {

    /**
     * Stored exactly as passed and returned by getxLabel, with no check, so it may be null.
     */
    private String xLabel;

    /**
     * The values are primitive floats, so any field that is never assigned reads as 0.0f.
     */
    private float numOne;
    private float numTwo;
    private float numThree;
    private float numFour;
    private float numFive;
    private float numSix;
    private float numSeven;
    private float numEight;
    private float numNine;
    private float numTen;
    private float numTenOne;
    private float numTenTwo;
    private float numTenThree;
    private float numTenFour;
    private float numTenFive;


    /**
     * Assigns the five arguments to numOne through numFive in order, without validation, so NaN or
     * negative values pass straight through.
     */
    public DoubleBarEntity(String xLabel,float numOne,float numTwo,float numThree,float numFour,float numFive) {
        this.xLabel = xLabel;
        this.numOne = numOne;
        this.numTwo = numTwo;
        this.numThree = numThree;
        this.numFour = numFour;
        this.numFive = numFive;
        this.numSix = numSix;
        this.numSeven = numSeven;
        this.numEight = numEight;
        this.numNine = numNine;
        this.numTen = numTen;
        this.numTenOne = numTenOne;
        this.numTenTwo = numTenTwo;
        this.numTenThree = numTenThree;
        this.numTenFour = numTenFour;
        this.numTenFive = numTenFive;
    }

    public String getxLabel() {
        return xLabel;
    }


    public float getNumOne() {
        return numOne;
    }

    public float getNumTwo() {
        return numTwo;
    }

    public float getNumThree() {
        return numThree;
    }

    public float getNumFour() {
        return numFour;
    }

    public float getNumFive() {
        return numFive;
    }

    /**
     * No constructor argument feeds numSix, so this returns the field's default 0.0f.
     */
    public float getNumSix() {
        return numSix;
    }

    public float getNumSeven() {
        return numSeven;
    }

    public float getNumEight() {
        return numEight;
    }

    public float getNumNine() {
        return numNine;
    }

    public float getNumTen() {
        return numTen;
    }

    public float getNumTenOne() {
        return numTenOne;
    }

    public float getNumTenTwo() {
        return numTenTwo;
    }

    public float getNumTenThree() {
        return numTenThree;
    }

    public float getNumTenFour() {
        return numTenFour;
    }

    public float getNumTenFive() {
        return numTenFive;
    }
}
