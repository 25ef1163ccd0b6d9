package app.core;

import java.util.List;

/**
 * Emits each number to look up.
 */
final class NumberListCallable implements Callable<rx.Observable<String>> {
    private final List<String> numbers;

    NumberListCallable(List<String> numbers) {
        this.numbers = numbers;
    }

    @Override
    public rx.Observable<String> call() {
        return rx.Observable.from(numbers);
    }
}
