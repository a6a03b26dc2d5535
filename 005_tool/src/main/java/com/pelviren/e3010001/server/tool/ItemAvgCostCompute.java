/*
 * Tracks a moving-average unit cost for one item as a quantity, a unit price and a total amount,
 * rounding each through the context's converters: convertStk for quantities, convertPri for prices
 * and convertMny for money. Inflows build up in inQuantity, inAmount and the pending quantities
 * from addPending. recalcAmounts folds them into the totals and works out the price again, and
 * clearInflow resets them for the next round. updateKey reports when a grouping key changes, and
 * loadRow reads two columns of a result set row.
 */
package com.pelviren.e3010001.server.tool;

import com.pelviren.server.XUser;
import com.pelviren.work.XLet;

import java.sql.ResultSet;

public class ItemAvgCostCompute {
	public double fallbackPrice = 0.0D;

	public double quantity = 0.0D;

	public double unitPrice = 0.0D;

	public double snapshotPrice = 0.0D;

	public double totalAmount = 0.0D;

	public String lastKey = null;

	public double inQuantity = 0.0D;

	public double inAmount = 0.0D;

	private double[] pendingValues = null;

	public String dbText = null;

	public int dbNumber = 0;

	/**
	 * A price that is not positive is taken from the amount: quantity 4 with amount 10 gives 2.5.
	 * An amount that is not positive is taken as quantity times price. A zero quantity clears the
	 * amount, and also clears the price when the given price was not positive.
	 */
	public ItemAvgCostCompute(XUser context, double quantity,
			double unitPrice, double totalAmount)
			throws Exception {
		this.quantity = context.xnum().convertStk(quantity);

		this.unitPrice = context.xnum().convertPri(unitPrice > 0.0D ? unitPrice : totalAmount / quantity);

		this.fallbackPrice = this.unitPrice;

		this.totalAmount = context.xnum().convertMny(totalAmount > 0.0D ? totalAmount : this.quantity * this.unitPrice);

		if (this.quantity == 0.0D) {
			this.totalAmount = 0.0D;

			if (unitPrice <= 0.0D) {
				this.unitPrice = 0.0D;
			}
		}
		this.snapshotPrice = this.unitPrice;
	}

	/**
	 * Returns unitPrice when it is positive, otherwise fallbackPrice.
	 */
	public final double currentPrice() {
		if (unitPrice > 0.0D) {
			return this.unitPrice;
		}
		return this.fallbackPrice;
	}

	/**
	 * Only fallbackPrice changes, to the mean of itself and value/quantity: fallback 2 with
	 * quantity 4 and value 12 gives (3+2)/2 = 2.5. Non-positive inputs leave it unchanged.
	 */
	public final void adjustPrice(XUser context, double quantity,
			double value) throws Exception {
		if (quantity <= 0.0D) {
			return;
		}
		if (value <= 0.0D) {
			return;
		}
		this.fallbackPrice = context.xnum().convertPri((value / quantity + fallbackPrice) / 2.0D);
	}

	/**
	 * Example: quantity 10 and amount 20 plus an inflow of 5 for 15 gives quantity 15, amount 35
	 * and price 35/15, rounded by convertPri. When the new quantity is zero, the amount is cleared
	 * and the price falls back in turn to the inflow price, the previous price and then
	 * fallbackPrice.
	 */
	public final void recalcAmounts(XUser context) throws Exception {
		if ((this.inAmount != 0.0D) || (this.inQuantity != 0.0D)) {
			if (this.quantity == 0.0D) {
				this.quantity = context.xnum().convertStk(this.inQuantity);
				this.totalAmount = context.xnum().convertMny(this.inAmount);
			} else {
				this.quantity = context.xnum().convertStk(this.quantity + this.inQuantity);

				this.totalAmount = context.xnum().convertMny(this.totalAmount + this.inAmount);
			}

			double unitPrice = this.unitPrice;
			if (this.quantity != 0.0D) {
				unitPrice = context.xnum().convertPri(this.totalAmount / this.quantity);
			}
			if (this.quantity == 0.0D) {
				this.totalAmount = 0.0D;
				if (this.inQuantity != 0.0D) {
					unitPrice = context.xnum().convertPri(this.inAmount / this.inQuantity);
				}
				if (unitPrice <= 0.0D) {
					unitPrice = this.unitPrice;
				}
				if (unitPrice <= 0.0D) {
					unitPrice = this.fallbackPrice;
				}
			}
			// no usable average: fall back to inflow price, previous price, then fallback price
			if (unitPrice <= 0.0D) {
				if (this.inQuantity != 0.0D) {
					unitPrice = context.xnum().convertPri(this.inAmount / this.inQuantity);
				}
				if (unitPrice <= 0.0D) {
					unitPrice = this.unitPrice;
				}
				if (unitPrice <= 0.0D) {
					unitPrice = this.fallbackPrice;
				}
				this.totalAmount = context.xnum().convertMny(unitPrice * this.quantity);
			}

			this.unitPrice = unitPrice;
			this.snapshotPrice = unitPrice;
		}
		// Pending quantities are valued at the price just settled. Each product is rounded on its
		// own before it is summed.
		if (this.pendingValues != null) {
			double total = 0.0D;
			
			for (int i = 0; i < this.pendingValues.length; i++) {
				this.quantity += this.pendingValues[i];
				total += context.xnum().convertMny(this.unitPrice * this.pendingValues[i]);

			}
			this.totalAmount += total;
			if (this.quantity == 0.0D) {
				this.totalAmount = 0.0D;
			}
		}
	}

	/**
	 * The first call only records the key and returns false. Later calls return true only when the
	 * value differs from the stored key.
	 */
	public final boolean updateKey(String value) throws Exception {
		if (this.lastKey == null) {
			this.lastKey = value;
			return false;
		}
		if (!this.lastKey.equals(value)) {
			this.lastKey = value;
			return true;
		}
		return false;
	}

	/**
	 * Call this after recalcAmounts so the same inflow is not counted twice.
	 */
	public final void clearInflow() throws Exception {
		this.inQuantity = 0.0D;
		this.inAmount = 0.0D;
		this.pendingValues = null;
	}

	/**
	 * These two column labels are built once in the static block and read by loadRow.
	 */
	private static String[] strings;
	
	static {
		String string = new String(""
								);
		char c[] = string.toCharArray();
		for(int i=0;i<c.length;++i){
			switch(i%5){
			case 0:{c[i]=(char)(c[i]^(char)42);break;}
			case 1:{c[i]=(char)(c[i]^(char)37);break;}
			case 2:{c[i]=(char)(c[i]^(char)110);break;}
			case 3:{c[i]=(char)(c[i]^(char)127);break;}
			default:{c[i]=(char)(c[i]^(char)108);break;}
			}
		}
		string = new String(c);
		string = string.intern();
		String[] strings = {string,
							""
								};
		
	c = new String(""
								).toCharArray();
	for(int i=0;i<c.length;++i){
		switch(i%5){
		case 0:{c[i]=(char)(c[i]^(char)42);break;}
		case 1:{c[i]=(char)(c[i]^(char)37);break;}
		case 2:{c[i]=(char)(c[i]^(char)110);break;}
		case 3:{c[i]=(char)(c[i]^(char)127);break;}
		default:{c[i]=(char)(c[i]^(char)108);break;}
		}
	}
	string = new String(c);
	string = string.intern();
	strings[1]=string;
	ItemAvgCostCompute.strings = strings;}

	public final void loadRow(ResultSet rs) throws Exception {
		this.dbText = rs.getString(strings[0]);

		this.dbNumber = rs.getInt(strings[1]);
	}

	/**
	 * A non-positive price is ignored. Otherwise all three prices are overwritten and the amount
	 * is valued again at the current quantity.
	 */
	public final void setPrice(XUser context, double price)
			throws Exception {
		if (price <= 0.0D) {
			return;
		}
		this.unitPrice = price;
		this.snapshotPrice = price;
		this.fallbackPrice = price;
		this.totalAmount = context.xnum().convertMny(this.quantity * this.unitPrice);
	}

	/**
	 * Keeps the array returned by XLet.addArray. recalcAmounts reads it and clearInflow drops it.
	 */
	public final void addPending(double quantity) throws Exception {
		this.pendingValues = XLet.addArray(this.pendingValues, quantity);
	}
}
