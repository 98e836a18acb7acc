/*
 * Maps one fruit_bank row with a stored quantity and an amount, each held as text.
 */
package com.dranovia.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * Description:果品银行
 */
@Data
@TableName(value = "fruit_bank")
public class FruitBank {
    private String id;//ID
    private String quantity;//存储量
    private String amount;//金额
}
