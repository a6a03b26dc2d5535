package com.pelviren.bjnet.client;

/**
 * One term of XNum's formula evaluator: the operator in front of it (+ - * / %) and its value.
 */
public final class FormulaToken {
	public char symbol;
	public double value;

	public FormulaToken(char symbol, double value) {
		this.symbol = symbol;
		this.value = value;
	}
}
