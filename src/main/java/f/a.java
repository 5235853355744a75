package f; public interface a<T> extends dagger.MembersInjector<T> {}
