package g.a; public interface a<T> extends javax.inject.Provider<T> {}
