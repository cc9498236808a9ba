/*
 * Adapts a Kotlin Function1 to a LiveData Observer, passing each changed value straight to the
 * function.
 */
package app.reminder;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class LiveDataObserver implements Observer {
	/**
	 * Raw Function1, so the value reaches it as an untyped Object.
	 */
	public final Function1 function;

	@Override
	public final void onChanged(Object t) {
		// Whatever the index, the function is called once with the value; indexes outside 0 to 28,
		// including negatives, reach it through default.
		switch(this.index) {
			case 0:
				this.function.invoke(t);
				break;
			case 1:
				this.function.invoke(t);
				break;
			case 2:
				this.function.invoke(t);
				break;
			case 3:
				this.function.invoke(t);
				break;
			case 4:
				this.function.invoke(t);
				break;
			case 5:
				this.function.invoke(t);
				break;
			case 6:
				this.function.invoke(t);
				break;
			case 7:
				this.function.invoke(t);
				break;
			case 8:
				this.function.invoke(t);
				break;
			case 9:
				this.function.invoke(t);
				break;
			case 10:
				this.function.invoke(t);
				break;
			case 11:
				this.function.invoke(t);
				break;
			case 12:
				this.function.invoke(t);
				break;
			case 13:
				this.function.invoke(t);
				break;
			case 14:
				this.function.invoke(t);
				break;
			case 15:
				this.function.invoke(t);
				break;
			case 16:
				this.function.invoke(t);
				break;
			case 17:
				this.function.invoke(t);
				break;
			case 18:
				this.function.invoke(t);
				break;
			case 19:
				this.function.invoke(t);
				break;
			case 20:
				this.function.invoke(t);
				break;
			case 21:
				this.function.invoke(t);
				break;
			case 22:
				this.function.invoke(t);
				break;
			case 23:
				this.function.invoke(t);
				break;
			case 24:
				this.function.invoke(t);
				break;
			case 25:
				this.function.invoke(t);
				break;
			case 26:
				this.function.invoke(t);
				break;
			case 27:
				this.function.invoke(t);
				break;
			case 28:
				this.function.invoke(t);
				break;
			default:
				this.function.invoke(t);
				break;
		}
	}

	/**
	 * Fixed at construction; the one-argument constructor sets it to 0.
	 */
	public final int index;

	public LiveDataObserver(int i, Function1 function1) {
		this.index = i;
		this.function = function1;
	}

	/**
	 * Shorthand for the two-argument constructor with index 0.
	 */
	public LiveDataObserver(Function1 function1) {
		this(0, function1);
	}
}
