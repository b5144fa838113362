/*
 * Hands out one of two labels in turn so that each cycle yields ratio_str_1 ratio_1 times and
 * ratio_str_2 ratio_2 times, interleaved rather than in blocks. The remaining_ration counters
 * count down the cycle; getNextRation refills them once both reach zero, and the ratio setters
 * refill them and recompute ratio_diff. Every method that changes these counters locks on this
 * instance.
 */
package jp.norsavia.util;

/**
 * <p>NB.: This class returns thread safe/locked ratio/order.</p>
 */
public class RatioScheduler
{
	/**
	 * Target gap of ratio_1 minus ratio_2, which getNextRation compares with the gap between the
	 * remaining counts.
	 */
	private int ratio_diff = 0;
	
	int ratio_1 = 1; 
	String ratio_str_1 = "ratio_1";
	int remaining_ration_1 = 1;

	int ratio_2 = 1;
	String ratio_str_2 = "ratio_2";
	int remaining_ration_2 = 1;

	public RatioScheduler(int ratio_1, String ratio_str_1, int ratio_2, String ratio_str_2)
	{
		this.ratio_1 = ratio_1; 
		this.ratio_str_1 = ratio_str_1;

		this.ratio_2 = ratio_2;
		this.ratio_str_2 = ratio_str_2;
		
		this.resetRation();
		this.calculateRatio_diff();
	}
	
	private void calculateRatio_diff()
	{
		this.ratio_diff = ratio_1 - ratio_2;
	}

	public void resetRation()
	{
		synchronized(this)
		{
			this.remaining_ration_1 = ratio_1;
			this.remaining_ration_2 = ratio_2;
		}
	}

	public int getRatio_1()
	{
		return ratio_1;
	}

	public void setRatio_1(int ratio_1)
	{
		synchronized(this)
		{
			this.ratio_1 = ratio_1;
			// Changing a ratio restarts the current cycle.
			this.resetRation();
			calculateRatio_diff();
		}
	}

	public String getRatio_str_1()
	{
		return ratio_str_1;
	}

	public void setRatio_str_1(String ratio_str_1)
	{
		synchronized(this)
		{
			this.ratio_str_1 = ratio_str_1;			
		}
	}

	public int getRatio_2()
	{
		return ratio_2;
	}

	public void setRatio_2(int ratio_2)
	{
		synchronized(this)
		{
			this.ratio_2 = ratio_2;
			this.resetRation();
			calculateRatio_diff();
		}
	}
	
	public String getRatio_str_2()
	{
		return ratio_str_2;
	}

	public void setRatio_str_2(String ratio_str_2)
	{
		synchronized(this)
		{
			this.ratio_str_2 = ratio_str_2;
		}			
	}

	public String getNextRation()
	{
		synchronized(this)
		{
			// The refill happens at the start of the call after both counters reach zero.
			if((remaining_ration_1 == 0) && (remaining_ration_2 == 0))
			{
				resetRation();
			}
			
			int remaining_ration_diff = remaining_ration_1 - remaining_ration_2;
			
			String ret_str = "";
			
			// Label two is given when the remaining gap has fallen below the target gap and label
			// two still has turns, or when label one has none left; ratios 2 and 1 give ratio_1,
			// ratio_2, ratio_1.
			if(((remaining_ration_diff < this.ratio_diff) && (remaining_ration_2 != 0)) || (remaining_ration_1 == 0))
			{
				remaining_ration_2--;
				ret_str = this.ratio_str_2;
			}
			else
			{
				remaining_ration_1--;
				ret_str = this.ratio_str_1;
			}
	
			return ret_str;
		}

	}

}
