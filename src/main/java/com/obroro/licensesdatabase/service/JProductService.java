package com.obroro.licensesdatabase.service;

import com.obroro.licensesdatabase.entity.JProduct;
import com.obroro.licensesdatabase.service.repository.IProductRepository;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * Implementa funções de serviço de produtos para acesso à base de dados
 *
 */
@Service
public class JProductService {

    @Autowired
    private IProductRepository repository;
    
    @Autowired
    private JActionLogService log;

    /**
     * Cria ou altera um produto no Banco de Dados
     * @param product produto que será criado ou alterado
     * @param user usuário que realizou a ação
     */
    public void save(JProduct product, String user){
        // Captured before saving, since saving a new product sets its id.
        boolean isUpdate = product.getId() != null;
    	repository.save(product);
        // Built after saving, so the code in the message is the saved value. For example, code
        // "X1" on a new product gives "Criou o produto X1".
        String msg = (isUpdate ? "Alterou o produto " : "Criou o produto ") +
                product.getCode();
        // Logged with no installation link.
        log.save(user, msg, product);
    }

    /**
     * Procura um produto específico no Banco de Dados
     * @param id chave do produto que se procura
     */
    public Optional<JProduct> findById(Long id){
        return repository.findById(id);
    }

    /**
     * Apaga um produto específico do Banco de Dados
     * @param id chave do produto a ser apagado
     * @param user usuário que realizou a ação
     */
    public void deleteById(Long id, String user){
        // Read before deleting so the log message can include the product code.
        JProduct product = findById(id).orElse(null);
    	repository.deleteById(id);
        log.save(user, "Apagou o produto " + product.getCode(), product);
    }

    /**
     * Retorna todos os produtos em uma paginação
     * @param pageable paginação do conjunto de produtos
     */
    public Page<JProduct> findAll(Pageable pageable){
        return repository.findAll(pageable);
    }

    /**
     * Acha todos os produtos segundo uma instalação (exclui os produtos que já estão
     * associados à instalação
     * @param id identificador da instalação
     * @param pageable paginação do conjunto de produtos
     * @return paginação de produtos livres
     */
    public Page<JProduct> findFreeProducts(Long id, Pageable pageable){
        // The repository query decides which products count as free for installation id.
        return repository.findFreeProducts(id, pageable);
    }
    
}
